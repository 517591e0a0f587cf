#!/bin/bash
# Puts the classes of the AARs (copied to target/aar) on the class path and makes R and
# target/resources.ap_ (read by Robolectric) from the app's and the AARs' resources with Debian's aapt.
set -e
cd "$(dirname "$0")/../.."
mkdir -p target/classes target/generated-sources/r
S=()
P=()
for a in target/aar/*.aar; do
	d=${a%.aar}
	rm -rf "$d"
	unzip -qo "$a" -d "$d"
	for j in "$d"/classes.jar "$d"/libs/*.jar; do
		[ -f "$j" ] && unzip -qo "$j" -d target/classes
	done
	[ -n "$(ls -A "$d/res" 2>/dev/null)" ] && S+=(-S "$d/res")
	[ -s "$d/R.txt" ] && P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
	-A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	--extra-packages "$(IFS=:; echo "${P[*]}")" -J target/generated-sources/r -F target/resources.ap_
