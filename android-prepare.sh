#!/bin/bash
# Android part of the Maven build (run by exec-maven-plugin in generate-sources, from the
# project directory, after maven-dependency-plugin copied every AAR to target/aar-files/):
#  1. unpack each AAR to target/aar/<groupId>.<artifactId>-<version>/
#  2. put its classes.jar (and libs/*.jar) on the class path: unzip into target/classes
#     (androidx.test AARs, which come with Robolectric, into target/test-classes)
#  3. aapt (v1): app res + every AAR's res -> R.java for the app package and for every
#     library package with resources, and the resources apk target/resources.ap_
#  4. target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=src/main/AndroidManifest.xml
t=target
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$framework" ] ||
  { echo "android-prepare.sh needs: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

rm -rf $t/aar $t/generated-sources/aapt
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/aapt

# 1 + 2. Old support-library (com.android.support, android.arch) classes go first, so that
# androidx, unzipped after them, wins on the few classes both contain
# (android.support.v4.os.ResultReceiver & co. in androidx.core, androidx.versionedparcelable).
old='/(com\.android\.support|android\.arch)\.'
for aar in $(ls $t/aar-files/*.aar | grep -E "$old") $(ls $t/aar-files/*.aar | grep -Ev "$old"); do
  dir=$t/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  case "$aar" in */androidx.test*) classes=$t/test-classes ;; *) classes=$t/classes ;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
  done
done

# 3. Resources of these two support-library AARs repeat androidx appcompat/core ones; aapt v1
# rejects the repeated enum/flag attributes ("already defined with incompatible format"), so
# their res/ is left out. Their R classes are still generated (from the androidx resources).
skip_res='/com\.android\.support\.(appcompat-v7|support-compat)-'
res=() pkgs=()
for dir in $(ls -d $t/aar/*/ | LC_ALL=C sort); do
  [ -n "$(find "$dir/res" -type f -print -quit 2>/dev/null)" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  [[ "$dir" =~ $skip_res ]] && continue
  # aapt v1 does not know aapt2's <id name="..."/> shorthand
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  res+=(-S "$dir/res")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
# the first -S wins on a name clash: the app's res, then the libraries (androidx before support)
aapt package -f -m --auto-add-overlay -M $manifest -I "$framework" \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  -J $t/generated-sources/aapt --extra-packages "$(printf '%s\n' "${pkgs[@]}" | LC_ALL=C sort -u | paste -sd: -)" \
  -F $t/resources.ap_

# 4. Robolectric 4.18 reads exactly these three keys (no assets key: assets come from the apk)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$manifest
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $manifest | head -n 1)
PROPS
