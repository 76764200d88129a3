#!/usr/bin/env bash
# Starts the program as Android would, under Robolectric: the Application (eMenuApp) and the
# launcher (LoginActivity) named by src/main/AndroidManifest.xml. Prints the texts the screen
# shows and saves it as a PNG (default target-start-screen/start.png, or the first argument).
# It is the test class com.galmelor.emenu.StartScreen, which the default test run excludes.
# Usage: scripts/start.sh [png path]
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target-start-screen
png=$(realpath -m "${1:-target-start-screen/start.png}")
mkdir -p "$(dirname "$png")"
START_PNG=$png mvn -B -o test -Dbuild.dir=target-start-screen -Dtest=StartScreen \
  -Dsurefire.failIfNoSpecifiedTests=false > target-start-screen/start.log 2>&1 || true
sed -n '/^=== /,/^=== screen saved/p' target-start-screen/start.log | grep -v "^\[\(INFO\|WARNING\|DEBUG\)\]"
grep -E "Tests run:|FAIL|ERROR\]" target-start-screen/start.log | head -5
[ -f "$png" ] && echo "PNG: $png"
