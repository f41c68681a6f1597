#!/usr/bin/env bash
# Android steps of a module's Maven build (no Android SDK here): unpacks the module's AARs onto the
# class paths, mends their resources for Debian's aapt (v1), runs aapt once to make every R class and
# the resource APK, and writes the config that tells Robolectric where the manifest and resources are.
# Called by exec-maven-plugin with: MOD (module folder), PKG (R package), EXTRA_PKGS (more R packages,
# ':'-separated), RES_DIRS (the module's resource folders, ':'-separated, first wins), FRAMEWORK_RES.
set -euo pipefail
cd "$MOD"
t=target
rm -rf $t/aar $t/test-aar-classes $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-aar-classes $t/generated-sources/r $t/test-classes/com/android/tools
pkgs=$EXTRA_PKGS
res=()
for d in $(echo "$RES_DIRS" | tr ':' ' '); do res+=(-S "$d"); done
unpack() { # $1 = aar, $2 = folder its classes go to; prints the aar's folder
  local n d j
  n=$(basename "$1" .aar); d=$t/aar/$n
  mkdir -p "$d"; unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  echo "$d"
}
for a in $(tr ':' ' ' < $t/aars.txt); do
  d=$(unpack "$a" $t/classes)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 reads what aapt2 accepts only after these three mends (see shared notes)
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's/<attr (format="[^"]*" )?name="android:([^"]*)"( format="[^"]*")?/<attr name="android:\2"/g' \
      -e 's/<id name="([^"]*)"( *)\/>/<item type="id" name="\1"\2\/>/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res"); pkgs="$pkgs:$p"
  elif [ -n "$p" ]; then pkgs="$pkgs:$p"; fi
done
for a in $(tr ':' ' ' < $t/test-aars.txt); do
  grep -qF "$a" $t/aars.txt || unpack "$a" $t/test-aar-classes >/dev/null
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$FRAMEWORK_RES" \
  -J $t/generated-sources/r --extra-packages "${pkgs#:}" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$PKG
CFG
# for compiling single files by hand: the module's compile class path
echo "$PWD/$t/classes:$(cat $t/compile-cp.txt)" > $t/classpath.txt
