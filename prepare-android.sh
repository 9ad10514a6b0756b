#!/bin/bash
# Build step run by Maven (generate-sources): unpacks each AAR that maven-dependency-plugin copied into
# target/aar, puts its classes into target/classes, and compiles the app's resources with aapt into R
# sources and target/resources.ap_ (read by Robolectric).
set -e
mkdir -p target/classes target/generated-sources/r
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes -x 'META-INF/*'
done
res=""
for lib in com.android.support.appcompat-v7 com.android.support.support-compat \
        com.android.support.coordinatorlayout com.android.support.recyclerview-v7 com.airbnb.android.lottie; do
    res="$res -S target/aar/$lib/res"
done
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $res $assets \
    -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.v7.recyclerview:com.airbnb.lottie \
    -F target/resources.ap_
