#!/usr/bin/env bash
# Called by the Maven build (generate-sources). Does what the Android Gradle plugin would:
# - copies the sources (src/main/java and stubs/) to target/app-src, without the committed R.java copies;
# - unpacks the AARs, compiles src/main/res and every AAR's res with aapt2 and links them into target/resources.apk,
#   generating the R classes of the app and of every package that the code or an AAR imports;
# - puts each AAR's classes.jar on the class path (unpacked into target/classes);
# - writes Robolectric's test_config.properties that points at the resource apk.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
app_src=$target/app-src
flat=$target/res-flat
classes=$target/classes

rm -rf "$app_src"
mkdir -p "$app_src" "$flat" "$target/aars" "$classes/com/android/tools"
cp -r "$base/src/main/java/." "$app_src/"
find "$app_src" -name R.java -delete
(cd "$base/stubs" && find . \( -name '*.kt' -o -name '*.java' \) -exec cp --parents {} "$app_src/" \;)

# The packages whose R class the code imports, besides the app's own.
packages=(login login_feature onboarding pin_code pin_code_feature home home_feature data analytics ui.error
          debug_feature)
extra=$(printf 'ru.pelraro.payday.%s:' "${packages[@]}")ru.pelraro.common:com.torrolin.simrv

overlays=()
for file in "$target"/aar-files/*.aar; do
    name=$(basename "$file" .aar)
    aar=$target/aars/$name
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    if [ -f "$aar/AndroidManifest.xml" ]; then
        pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        extra="$extra:$pkg"
    fi
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        [ -f "$flat/$name.zip" ] || aapt2 compile --dir "$aar/res" -o "$flat/$name.zip"
        overlays+=(-R "$flat/$name.zip")
    fi
    if [ ! -f "$target/aars/.$name.unpacked" ]; then
        for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
        done
        touch "$target/aars/.$name.unpacked"
    fi
done

rm -f "$flat/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
aapt2 link -o "$target/resources.apk" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
    --java "$app_src" --extra-packages "$extra" --auto-add-overlay "${overlays[@]}" -R "$flat/app.zip"

cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=ru.pelraro.payday
PROPS
