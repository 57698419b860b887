#!/usr/bin/env bash
# Run by Maven (generate-sources). Puts the AndroidX AARs' classes into the class output, links the
# app's and the AARs' resources with Debian's aapt2 into the resource APK that Robolectric loads,
# generates the libraries' R classes (not the app's nor androidx.fragment's: those are committed) and
# tells Robolectric where the app is.
set -euo pipefail
base=$1
out=$2
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$out/aar" "$out/flat" "$out/generated-sources/aapt"
mkdir -p "$out/aar" "$out/flat" "$out/classes" "$out/generated-sources/aapt" "$out/test-classes/com/android/tools"

libs=()
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$out/aar/$name
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o "$out/flat/$name.zip"
        libs+=("$out/flat/$name.zip")
    fi
done

aapt2 compile --dir "$base/src/main/res" -o "$out/flat/app.zip"
aapt2 link -o "$out/resources.ap_" --manifest "$base/src/main/AndroidManifest.xml" \
    -I "$framework" -A "$base/src/main/assets" \
    --auto-add-overlay --non-final-ids --java "$out/generated-sources/aapt" \
    --custom-package androidx.appcompat \
    --extra-packages androidx.appcompat.resources:androidx.core:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate \
    "${libs[@]}" -R "$out/flat/app.zip"

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=zensaren.jonathan.flexus
PROPS
