#!/bin/bash
# Run by exec-maven-plugin (generate-sources). Needs target/aar/{main,test}.txt from dependency:build-classpath.
#  1. unzip classes.jar (+ libs/*.jar) of every AAR into target/classes (main) or target/test-classes (test)
#  2. aapt: app + AAR resources -> R.java for the app and every AAR package, and a resource apk
#  3. com/android/tools/test_config.properties so Robolectric finds manifest + resource apk
set -euo pipefail
cd "$(dirname "$0")"
B=$PWD/target; X=$B/aar/x; FW=/usr/share/android-framework-res/framework-res.apk; APP=com.dt.dthouse_app
# start from empty class dirs: stale Hilt classes there would stop kapt from making the component again
rm -rf "$X" "$B/generated-sources/r" "$B/classes" "$B/test-classes"
mkdir -p "$X" "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r"
RES=(); PKGS=()
unpack() { # $1 = list file (path:path:...), $2 = class output dir; an AAR of main is skipped in test's list
  local aar d
  for aar in $(tr ':' ' ' < "$1"); do
    [ "$1" != "$B/aar/main.txt" ] && tr ':' '\n' < "$B/aar/main.txt" | grep -qxF "$aar" && continue
    d=$X/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$2"
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt (v1, Android 10) lacks the <id name=".."/> shorthand and android:lStar (API 31)
      find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' \
        -e '/<attr name="android:lStar"\/>/d' {} +
      RES+=(-S "$d/res")
    fi
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
}
unpack "$B/aar/main.txt" "$B/classes"
unpack "$B/aar/test.txt" "$B/test-classes"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -v "^$APP\$" | grep . | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I "$FW" -J "$B/generated-sources/r" --extra-packages "$EXTRA" -F "$B/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=$APP
P
