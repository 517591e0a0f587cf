#!/bin/bash
# Starts the app (MainActivity) in its host, Robolectric, with the servlet stand-in (stubs/), and prints
# what the screen shows; further steps are read as commands from standard input (see Inditas.java).
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test </dev/null >&2 || exit 1
exec java -Dfile.encoding=UTF-8 -Drobolectric.usePreinstrumentedJars=false \
	-cp "target/test-classes:target/classes:$(cat target/classpath.txt)" ute.example.elatkozotthaz.Inditas
