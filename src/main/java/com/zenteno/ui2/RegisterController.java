package com.zenteno.ui2;

import android.app.Dialog;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

public final class RegisterController {

	ZentenoActivity activity;

	public RegisterController(ZentenoActivity activity) {
		super();
		this.activity = activity;
	}

	View rootView;
	Dialog progressDialog;

	Handler handler;

	boolean canReg;

	String username;

	String password;

	LocationManager locationManager;

	Bundle data;

	{
		canReg = false;
		rootView = null;
		progressDialog = null;
	}

}
