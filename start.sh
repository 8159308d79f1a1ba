#!/bin/sh
# Starts the program: builds it (mvn verify, which compiles what changed), then runs StartRunner (src/test/java/com/test/demo2), which starts the
# API server stand-in, launches MainActivity under Robolectric as Android would, follows the activities it starts,
# prints the screen shown and writes it to start.png.
#   ./start.sh                                   no saved login
#   ./start.sh --login alice:secret1             with a saved login (token, user name, RSA key)
#   ./start.sh --activity CLASS --extras 'name=value,byte:type=2'   open that screen as a launcher shortcut would
#   --png FILE                                   where to write the screenshot (default ./start.png)
cd "$(dirname "$0")"
ACTIVITY=com.test.demo2.MainActivity; EXTRAS=; LOGIN=; PNG="$PWD/start.png"
while [ $# -gt 0 ]; do
  case "$1" in
    --activity) ACTIVITY="$2"; shift 2 ;;
    --extras) EXTRAS="$2"; shift 2 ;;
    --login) LOGIN="$2"; shift 2 ;;
    --png) PNG="$2"; shift 2 ;;
    *) echo "unknown option $1"; exit 2 ;;
  esac
done
LOG=$(mktemp)
case "$PNG" in /*) ;; *) PNG="$PWD/$PNG" ;; esac
mvn -B -q verify -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false -Dmaven.test.redirectTestOutputToFile=true \
  -Dstart.activity="$ACTIVITY" -Dstart.extras="$EXTRAS" -Dstart.login="$LOGIN" -Dstart.png="$PNG" > "$LOG" 2>&1 \
  || { tail -40 "$LOG"; exit 1; }
sed -n '/^started: \|^screen: \|^text: \|^png: /p' build/app/target/surefire-reports/com.test.demo2.StartRunner-output.txt
