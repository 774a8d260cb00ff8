#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that Maven copied into target/aars (classes into
# target/classes) and target/aars-test (classes into target/aar-test-classes, on the tests'
# classpath), then has Debian's aapt make R and the resource table, and writes the config through
# which Robolectric finds the manifest and the resources.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
target=$base/target
mkdir -p "$target/classes" "$target/aar-test-classes" "$target/generated-sources/r" "$target/aar-unpacked"

res_args=()
packages=com.zalmelix
unpack() { # $1 aar, $2 where its classes go
  local name dir
  name=$(basename "$1" .aar)
  dir=$target/aar-unpacked/$name
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2" -x 'META-INF/*'; fi
}
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  unpack "$aar" "$target/classes"
  dir=$target/aar-unpacked/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
  packages=$packages:$pkg
done
for aar in "$target"/aars-test/*.aar; do
  [ -e "$aar" ] || continue
  [ -e "$target/aars/$(basename "$aar")" ] && continue
  unpack "$aar" "$target/aar-test-classes"
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$packages"

mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zalmelix.team445
PROPS
