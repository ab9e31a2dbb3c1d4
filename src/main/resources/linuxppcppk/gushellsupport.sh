#!/bin/sh
# Shell co-process of the Linux platform pack (UnixShellInterface / NativeObjectImpl).
# It greets with the magic number and the protocol version, then reads one request a line,
#   <function> "<arg1>" "<arg2>" ...
# and answers each with one line: the result, or ERROR (and one line on stderr). "stop" ends it.

echo 829498192872947
echo 1

# runs the command; prints its output, or ERROR and the message on one stderr line
reply() {
	if out=`"$@" 2>&1`; then
		printf '%s\n' "$out"
	else
		error "`printf '%s' "$out" | tr '\n' ' '`"
	fi
}

error() {
	echo ERROR
	printf '%s\n' "$*" >&2
}

octal2dec() {
	printf '%d\n' "0$1"
}

while IFS= read -r line; do
	fn=${line%% *}
	rest=${line#* }
	[ "$rest" = "$line" ] && rest=
	set --
	while case $rest in \"*) true;; *) false;; esac; do
		rest=${rest#\"}
		arg=${rest%%\" *}
		[ "$arg" = "$rest" ] && arg=${rest%\"}
		rest=${rest#"$arg"}
		rest=${rest#\"}
		rest=${rest# }
		set -- "$@" "$arg"
	done
	case $fn in
	stop)
		exit 0 ;;
	getEnvironmentVariable)
		case $1 in
		""|[0-9]*|*[!A-Za-z0-9_]*) error "invalid variable name $1" ;;
		*) eval "printf '%s\n' \"\${$1}\"" ;;
		esac ;;
	getFileAttributes)
		if mode=`stat -c %a "$1" 2>/dev/null`; then octal2dec "$mode"; else error "cannot stat $1"; fi ;;
	setFileAttributes)
		reply chmod "$2" "$1" ;;
	getFileOwner)
		reply stat -c %U "$1" ;;
	setFileOwner)
		reply chown "$2" "$1" ;;
	getFileOwnerGroup)
		reply stat -c %G "$1" ;;
	setFileOwnerGroup)
		reply chgrp "$2" "$1" ;;
	getSystemUMask)
		octal2dec `umask` ;;
	setFileModified)
		reply touch -m -t "$2" "$1" ;;
	setFileTimes)
		reply sh -c 'touch -a -t "$1" "$3" && touch -m -t "$2" "$3"' sh "$3" "$4" "$1" ;;
	*)
		error "unknown function $fn" ;;
	esac
done
