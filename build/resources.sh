#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources): unpacks each AAR that Maven copied to target/aar, puts its classes on the class path
# (target/classes), compiles the app's resources and the AARs' with Debian's aapt into R classes
# and a resources apk, and writes the config through which Robolectric reads that apk.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD
out=$top/target
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
for aar in $(find "$out/aar" -name '*.aar' | sort); do
    d=${aar%.aar}
    manifest=$d/AndroidManifest.xml
    [ -f "$manifest" ] || unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$out/classes" && unzip -qo "$jar")
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
    -F "$out/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.ixlerel.dev18147.app821162
PROPS
