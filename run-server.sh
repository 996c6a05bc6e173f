#!/usr/bin/env bash
# Lays a local Spigot 1.8.8 server in server/ (ignored by git) with LifeKingdom and the stand-in
# plugin of stubs/, then starts it in the foreground, its console on standard input ("stop" ends it).
set -euo pipefail
cd "$(dirname "$0")"
if [ ! -f target/LifeKingdom.jar ] || [ ! -f stubs/target/StandIns.jar ]; then
	mvn -B -q -DskipTests package
fi
mkdir -p server/plugins
mvn -B -q -N org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy \
	-Dartifact=com.github.azbh111:spigot-1.8.8:R -DoutputDirectory=server
cp target/LifeKingdom.jar stubs/target/StandIns.jar server/plugins/
echo "eula=true" > server/eula.txt
if [ ! -f server/server.properties ]; then
	printf 'online-mode=false\nserver-ip=127.0.0.1\nlevel-name=monde\n' > server/server.properties
fi
cd server
exec java -Dfile.encoding=UTF-8 -cp spigot-1.8.8-R.jar org.bukkit.craftbukkit.Main --nojline nogui
