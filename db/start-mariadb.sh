#!/usr/bin/env bash
# Starts this project's private MariaDB server (port 3307, data in .mariadb/) and creates the
# database user that src/main/resources/hibernate.properties names. Installs Debian's
# mariadb-server when it is missing. Returns once the server answers; may be run again while it runs.
set -euo pipefail
cd "$(dirname "$0")/.."
DATA="$PWD/.mariadb"
PORT=3307
SOCK="$DATA/mysqld.sock"

if ! command -v mariadbd >/dev/null 2>&1; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi

if ! mariadb-admin --socket="$SOCK" -uroot ping >/dev/null 2>&1; then
    if [ ! -d "$DATA/mysql" ]; then
        mkdir -p "$DATA"
        mariadb-install-db --datadir="$DATA" --user="$(id -un)" \
            --auth-root-authentication-method=socket >/dev/null
    fi
    setsid mariadbd --no-defaults --datadir="$DATA" --user="$(id -un)" --socket="$SOCK" \
        --port="$PORT" --bind-address=127.0.0.1 \
        --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci --pid-file="$DATA/mysqld.pid" \
        --log-error="$DATA/error.log" </dev/null >/dev/null 2>&1 &
    for _ in $(seq 1 60); do
        mariadb-admin --socket="$SOCK" -uroot ping >/dev/null 2>&1 && break
        sleep 1
    done
    mariadb-admin --socket="$SOCK" -uroot ping >/dev/null || { cat "$DATA/error.log"; exit 1; }
fi

mariadb --socket="$SOCK" -uroot <<'SQL'
CREATE USER IF NOT EXISTS 'security'@'localhost' IDENTIFIED BY 'security';
CREATE USER IF NOT EXISTS 'security'@'127.0.0.1' IDENTIFIED BY 'security';
GRANT ALL PRIVILEGES ON *.* TO 'security'@'localhost';
GRANT ALL PRIVILEGES ON *.* TO 'security'@'127.0.0.1';
SQL
echo "MariaDB is running on localhost:$PORT"
