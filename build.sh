#!/bin/sh
# One command from a clean checkout: installs Debian's aapt and android-framework-res when
# they are missing (needs root), then builds all modules and runs the Robolectric tests.
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update
  DEBIAN_FRONTEND=noninteractive apt-get install -y aapt android-framework-res
fi
exec mvn -B test "$@"
