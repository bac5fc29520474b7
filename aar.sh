#!/bin/bash
# Run by the build: unpacks each AAR on the class path (target/classpath.txt) into target/aar,
# puts its classes into target/classes, and has aapt make R for the app and each library and
# the resources file that Robolectric reads through test_config.properties.
set -e
res=() packages=()
rm -rf target/aar
mkdir -p target/aar target/classes/com/android/tools target/generated-sources/r
for file in $(tr ':' ' ' < target/classpath.txt); do
    [[ $file == *.aar ]] || continue
    dir=target/aar/$(basename "$file" .aar)
    unzip -qo "$file" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/target/resources.ap_" \
    "$PWD/src/main/AndroidManifest.xml" > target/classes/com/android/tools/test_config.properties
