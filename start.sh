#!/usr/bin/env bash
# Starts the call-center and backend stand-ins on this machine, then the app under Robolectric as
# Android would, reading the user's and the page's lines from standard input (see README).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
exec java -Drobolectric.usePreinstrumentedJars=false \
    -DBASE_URL=http://127.0.0.1:28081/shop \
    -DBASE_SERVER_URL=http://127.0.0.1:28081/api/shop/ \
    -DUPLOAD_MP3_URL=http://127.0.0.1:28081/uploadVoice?audioFormat=mp3 \
    -DAGENT_PROXY=http://127.0.0.1:28080 \
    -DSIP_DOMAIN=127.0.0.1:28060 \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
    com.privalio.funshopkeeper.Launcher
