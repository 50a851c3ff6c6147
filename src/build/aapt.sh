#!/usr/bin/env bash
# Run by mvn (generate-sources): unpacks each AAR, puts the classes of its classes.jar where the
# compilers and Robolectric see them (the test-only ones with the tests), makes R.java and the
# resource package from the app's, the stand-ins' and the AARs' resources, and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail
target=$(cd "$1" && pwd)
res=(-S src/main/res -S stubs/agentweb/res)
pkgs=()
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for file in "$target"/aars/*.aar; do
    aar=${file%.aar}
    mkdir -p "$aar"
    (cd "$aar" && jar xf "$file")
    case $(basename "$aar") in
        monitor-*|espresso-*) classes=$target/test-classes ;;
        *) classes=$target/classes ;;
    esac
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
    done
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.privalio.funshopkeeper
PROPS
