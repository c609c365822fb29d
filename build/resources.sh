#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar-files, runs Debian's aapt over the app's
# resources and theirs, and writes Robolectric's test_config.properties.
# Usage (from pom.xml): sh build/resources.sh <basedir> <build directory>
set -e
base="$1"; target="$2"
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aars" "$target/aar-classes"
mkdir -p "$target/aars" "$target/aar-classes" "$target/generated-sources/r" \
  "$target/test-classes/com/android/tools"
res="-S $base/src/main/res"
packages=""
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/$name"
  mkdir -p "$dir"
  (cd "$dir" && unzip -q -o "$aar")
  (cd "$target/aar-classes" && unzip -q -o "$dir/classes.jar" -x 'META-INF/*')
  for lib in "$dir"/libs/*.jar; do
    [ -f "$lib" ] && (cd "$target/aar-classes" && unzip -q -o "$lib" -x 'META-INF/*')
  done
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  # Each library with resources reads its own R; androidx.cardview's R is in the tree.
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -s "$dir/R.txt" ] && [ "$package" != androidx.cardview ]; then
    packages="$packages:$package"
  fi
done
assets=""
[ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" $res $assets -I "$framework" \
  --extra-packages "${packages#:}" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
PROPS
