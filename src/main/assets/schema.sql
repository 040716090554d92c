CREATE TABLE IF NOT EXISTS youyun_base (ntype varchar(4), vtype varchar(4), memo1 varchar(64), memo2 varchar(64), memo3 text);
CREATE TABLE IF NOT EXISTS zenteno_ctlist (uid varchar(16), nick varchar(64), picpath varchar(256), sex varchar(8), ctime varchar(32), urnum varchar(8), own varchar(8));
