#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:copy put the AARs in target/aars.
# 1. unpacks each AAR: its classes into target/classes (target/test-classes for androidx.test),
#    its res and manifest into target/aar/<name>;
# 2. links the app's res with the libraries' res with Debian's aapt: R classes for the app and each
#    library in target/generated-sources/r, the resource APK target/resources.ap_ and
#    com/android/tools/test_config.properties, which Robolectric reads;
# 3. copies src/main/java, less the files listed in build/excluded.txt, to target/src, which Maven compiles.
set -euo pipefail
trap 'echo "build/android.sh: line $LINENO failed" >&2' ERR
cd "$(dirname "$0")/.."
base=$(pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
# classes and test-classes too, so no class of a file now excluded (or deleted) lingers from an earlier build
rm -rf "$t/aar" "$t/src" "$t/generated-sources/r" "$t/classes" "$t/test-classes"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

res_dirs=()
packages=()
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/$name
    unzip -qo "$aar" -d "$dir"
    classes=$t/classes
    case "$name" in test-*) classes=$t/test-classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
        # Kotlin finds a library's top-level functions (androidx.core.os.asOutcomeReceiver, ...) through its META-INF/*.kotlin_module.
        if [ -f "$jar" ]; then unzip -qo "$jar" 'META-INF/*.kotlin_module' -d "$classes" 2>/dev/null || [ $? = 11 ]; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # Debian's aapt (API 29) knows neither android:lStar nor library layouts' bare @id/ references.
        { grep -rl 'android:lStar' "$dir/res" || true; } | xargs -r sed -i -e 's/ *android:lStar="[^"]*"//g' -e '/android:lStar/d'
        # nor <id name=".."/> in values: it takes <item type="id" name=".."/>.
        find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g'
        find "$dir/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i 's/"@id\//"@+id\//g'
        res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=hacker.launcher
PROPS

mkdir -p "$t/src"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
    | grep -vxF -f <(grep -v '^#' build/excluded.txt | sed '/^$/d') \
    | (cd src/main/java && xargs -r cp --parents -t "$t/src")
