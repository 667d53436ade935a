#!/usr/bin/env bash
# Puts the classes of the AARs that Maven copied on the class paths (test-only ones into
# target/test-classes) and makes R.java and the resource APK (target/app.apk) with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
    apt-get install -y -q aapt android-framework-res >/dev/null \
        || { apt-get update -q >/dev/null && apt-get install -y -q aapt android-framework-res >/dev/null; }
fi

out=target/aar/unpacked
rm -rf "$out" target/generated-sources/r
mkdir -p "$out" target/classes target/test-classes target/generated-sources/r
res_args=()
packages=()
for aar in target/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    dest=target/test-classes
    [ -f "target/aar/main/$name.aar" ] && dest=target/classes
    unzip -qo "$aar" -d "$out/$name"
    for jar in "$out/$name"/classes.jar "$out/$name"/libs/*.jar; do
        # unzip exits with 11 when a jar has no META-INF to leave out
        [ ! -f "$jar" ] || unzip -qo "$jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]
    done
    if [ "$dest" = target/classes ] && [ -d "$out/$name/res" ] && [ -n "$(ls -A "$out/$name/res")" ]; then
        res_args+=(-S "$out/$name/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/$name/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${res_args[@]}" -A src/main/assets \
    --extra-packages "$extra" -J target/generated-sources/r -F target/app.apk

mkdir -p target/test-classes/com/android/tools
printf 'android_resource_apk=target/app.apk\nandroid_custom_package=com.belvilor.wallpaper\n' \
    > target/test-classes/com/android/tools/test_config.properties
