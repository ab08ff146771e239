#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the support library's AARs into
# target/classes, makes R with Debian's aapt and tells Robolectric where the app's resources are.
set -euo pipefail
root=$PWD
cd target
rm -rf aar-x gen && mkdir -p aar-x gen classes test-classes/com/android/tools
res=() packages=()
for aar in aar/*.aar; do
    dir=aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d classes; fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M $root/src/main/AndroidManifest.xml -S $root/src/main/res "${res[@]}" \
    -A $root/src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J gen -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
android_custom_package=com.priritra.alarm_clock
PROPS
