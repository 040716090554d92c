CREATE TABLE IF NOT EXISTS chat# (signid varchar(32), mtype varchar(4), content text, curtime varchar(32), flpath varchar(256), chat_type varchar(4), readed varchar(4));
