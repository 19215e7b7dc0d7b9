#!/bin/sh
# Starts the app under Robolectric from MainActivity, as the launcher would, or with a link or extras:
#   ./run-app.sh ['ixvidor://open?url=...&options=...' | url=https://... 'options={"title":"..."}' ...]
# It prints the screen, then reads: dump | click <text> | tab <index> (a new intent with tab_index) | back | quit
set -e
cd "$(dirname "$0")"
mvn -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
args=$(printf '%s\037' "$@")
exec java -Drobolectric.usePreinstrumentedJars=false "-Dapp.args=$args" $JAVA_OPTS \
  -cp "target/test-classes:target/classes:$(cat target/cp.txt)" org.junit.runner.JUnitCore com.ixvidor.service.LaunchApp
