# Puts the classes of each AAR dependency beside the app's classes and makes R for the app and each AAR
t=$1
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=""; pkgs=""
for a in $t/aar/*.aar; do
  d=${a%.aar}; mkdir -p $d; (cd $d && jar xf $a)
  case $a in */monitor-*) out=$t/test-classes;; *) out=$t/classes;; esac
  (cd $out && jar xf $d/classes.jar)
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then res="$res -S $d/res"; pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"; fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M src/main/AndroidManifest.xml -S src/main/res $res \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ || exit 1
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.torvatia.why.koreanhistory\n' \
  $t/resources.ap_ $PWD/src/main/AndroidManifest.xml $PWD/src/main/assets > $t/test-classes/com/android/tools/test_config.properties
