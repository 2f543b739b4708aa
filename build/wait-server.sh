#!/usr/bin/env bash
# Waits until the stand-in server answers on ports 80 and 443 of $1 (the build starts it just before).
for i in $(seq 1 150); do
  if (exec 3<>"/dev/tcp/$1/80") 2>/dev/null && (exec 3<>"/dev/tcp/$1/443") 2>/dev/null; then exit 0; fi
  sleep 0.2
done
echo "stand-in server did not start on $1" >&2; exit 1
