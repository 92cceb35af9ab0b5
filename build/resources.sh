#!/usr/bin/env bash
# Build step called by pom.xml: puts the unpacked AARs' classes on the class path,
# makes R with Debian's aapt and writes Robolectric's test_config.properties.
# Usage: build/resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
aars=$target/aar
gen=$target/generated-sources/r
mkdir -p "$aars" "$target/classes" "$target/test-classes/com/android/tools" "$gen"

# App R packages the code names besides the manifest's own.
packages="com.yahoo.mobile.client.android.guide_core:com.yahoo.mobile.client.android.guide_ui"
packages="$packages:com.yahoo.mobile.client.android.yvideosdk:com.yahoo.mobile.client.android.libs.yapps"
packages="$packages:com.yahoo.android.fonts:com.yahoo.android.yconfig"

res_args=()
for file in "$target"/aar-files/*.aar; do
  dir=$aars/$(basename "$file" .aar)
  [ -d "$dir" ] || unzip -qo "$file" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true; fi
  done
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages:$pkg"
    if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  fi
done

assets=src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A "$assets" -I "$framework" --extra-packages "$packages" \
  -F "$target/resources.ap_"

base=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/$assets
android_custom_package=com.yahoo.mobile.client.android.guide
EOF
