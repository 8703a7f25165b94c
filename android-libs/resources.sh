#!/usr/bin/env bash
# Build step of the android-libs module (run by maven-antrun at generate-sources):
# unpacks each aar into target/classes, compiles each aar's res/ and the app's src/main/res with
# Debian's aapt2, links them against framework-res (API 29) into target/res.apk, writes the R
# sources of the app and of every library with resources, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
APP=..
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/res-compiled $T/classes $T/test-aar-classes $T/generated-sources/r

for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    # Kotlin module files of different aars share names (core_release.kotlin_module): keep each
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      rm -rf $T/jar && unzip -q -o "$jar" -d $T/jar
      for km in $T/jar/META-INF/*.kotlin_module; do [ -f "$km" ] && mv "$km" "$T/jar/META-INF/$name-$(basename "$km")"; done
      cp -r $T/jar/. $T/classes/
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [ ! -f $T/res-compiled/$name.zip ]; then
    aapt2 compile --dir "$dir/res" -o $T/res-compiled/$name.zip
  fi
done
for aar in $T/test-aars/*.aar; do
  unzip -q -o -j "$aar" classes.jar -d $T/test-aars/tmp && unzip -q -o $T/test-aars/tmp/classes.jar -d $T/test-aar-classes
done

mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(realpath $APP/src/main/AndroidManifest.xml)
android_resource_apk=$(realpath $T/res.apk)
android_custom_package=com.beltadex.wallpaper
PROPS

# Relink only when the app's resources or manifest changed since the last link
stamp=$T/res.apk
if [ -f $stamp ] && [ -z "$(find $APP/src/main/res $APP/src/main/AndroidManifest.xml -newer $stamp)" ]; then
  exit 0
fi
packages=()
libs=()
for zip in $T/res-compiled/*.zip; do
  name=$(basename "$zip" .zip)
  libs+=(-R "$zip")
  packages+=("$(grep -o 'package="[^"]*"' $T/aar/$name/AndroidManifest.xml | head -1 | cut -d'"' -f2)")
done
rm -f $T/app-res.zip
aapt2 compile --dir $APP/src/main/res -o $T/app-res.zip
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt2 link -o $T/res.apk -I $FRAMEWORK --manifest $APP/src/main/AndroidManifest.xml --auto-add-overlay \
  --java $T/generated-sources/r --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
  "${libs[@]}" -R $T/app-res.zip

