#!/usr/bin/env bash
# Unpacks the AARs (Maven puts none on a class path), then makes R and the compiled resources with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for kind in main test; do
  for aar in $t/aars/$kind/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar) dir=$t/aars/$kind/$name
    [ "$kind" = test ] && [ -e "$t/aars/main/$name.aar" ] && continue
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
    out=$t/classes; [ "$kind" = test ] && out=$t/test-classes
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
    if [ "$kind" = main ] && [ -d "$dir/res" ]; then
      res+=(-S "$dir/res")
      [ -s "$dir/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/app.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.ap_
android_custom_package=ph.com.galdezo.glyphkaraoke
PROPS
