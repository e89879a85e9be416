/*
 * Holds the text the fake console prints: a banner with the app version and a set of long
 * multi-line texts. ConsoleLog.printRandomLine picks one text at random, splits it on blank lines
 * into blocks, picks one block and prints its lines one per call. The blank lines here therefore
 * decide how each text is chunked.
 */
package app.billing.console

object ConsoleMessages {
    /**
     * Built once, when ConsoleMessages is first accessed, so it reads AppHelper.versionNameLazy at
     * that moment; its lines are separated by single newlines.
     */
    val versionBanner = "Initializing quantum encryption...\nAccess granted.\nRunning decryption algorithm...\nInitializing completed.\nOrion Console version " + AppHelper.versionNameLazy.value

    /**
     * These are raw strings: indentation is kept and printed as written, and a dollar sign before
     * a name would be read as a template. Each text ends with a newline, so its last block splits
     * into its lines plus a trailing empty string. For example, "}\n" split on "\n" gives ["}",
     * ""], and the empty one reaches the listener as a blank line.
     */
    val randomTexts = arrayOf(
        """interface {
    eth0: {
        ipv4: 192.168.1.42/24
        ipv6: fe80::d3:1f0:52ac:fe22/64
        gateway: 192.168.1.1
        dns_servers: ["2606:4700:4700::1111", "8.8.8.8"]
    }
}

users {
    coderz: {
        uid: 1001
        gid: 1001
        home: /home/coderz
        shell: /bin/bash
    }
    hackerX: {
        uid: 1337
        gid: 1337
        home: /home/hackerX
        shell: /bin/bash
    }
    robotAI: {
        uid: 0110
        gid: 0010
        home: /home/robotAI
        shell: /bin/sh
    }
}

fs {
    root: {
        device: /dev/sda1
        mount_point: /
        fs_type: ext5
        options: noob,no_errors
    }
    secret_data: {
        device: /dev/sdb1
        mount_point: /mnt/secret
        fs_type: crypto_fs
        options: encrypt_it_all
    }
}

security {
    firewall: {
        enabled: true
        rules: [
            "ACCEPT tcp -- anywhere anywhere tcp dpt:22",
            "ACCEPT tcp -- anywhere anywhere tcp dpt:80",
            "DROP all -- anywhere anywhere"
        ]
    }
    skynet: activated
}

services {
    sshd: enabled
    matrix_chat: enabled
    caffeine_dispenser: disabled
    teleporter: enabled
}

time {
    timezone: "GMT"
    ntp_server: "pool.ntp.org"
}

aliases {
    ll: "ls -alF"
    star_trek: "telnet startrek.com"
    hack_the_planet: "nmap -p 31337 -A 127.0.0.1"
    fortune_cookie: "fortune | cowsay"
}

secrets {
    password_root: "*********"
    admin_backdoor: "letmein"
}
""",
        """iface eth0 {
    address 192.168.1.133
    netmask 255.255.255.0
    gateway 192.168.1.1
}

iface eth1 {
    address 10.0.0.42
    netmask 255.255.255.0
    gateway 10.0.0.1
}

iface eth2 {
    address 172.16.0.69
    netmask 255.255.255.0
}

dns-nameservers 8.8.8.8 8.8.4.4

auto lo
iface lo inet loopback

auto eth0
iface eth0 inet dhcp

auto eth1
iface eth1 inet dhcp

auto eth2
iface eth2 inet dhcp

auto wlan0
iface wlan0 inet dhcp

auto wlan1
iface wlan1 inet dhcp

export http_proxy="http://proxy-hq.myevilcorp:8080"
export https_proxy="http://proxy-hq.myevilcorp:8080"
export no_proxy="localhost,127.0.0.1,localaddress,.localdomain.com"

Host my-secret-server
    HostName 192.168.1.10
    Port 22
    User elitehacker
    ProxyCommand nc -X 5 -x 127.0.0.1:9050 %h %p

iptables -A INPUT -i eth0 -p tcp --dport 22 -j ACCEPT
iptables -A INPUT -i eth0 -p tcp --dport 80 -j ACCEPT
iptables -A INPUT -i eth0 -j DROP

SocksPort 9050
SocksListenAddress 127.0.0.1

use exploit/multi/handler
set PAYLOAD linux/x86/meterpreter/reverse_tcp
set LHOST 192.168.1.42
set LPORT 4444
exploit

nmap -T4 -F 192.168.1.0/24
nmap -sV -p 80 192.168.1.10

wget http://evilhacker.com/exploits/shellshock.sh
chmod +x shellshock.sh
./shellshock.sh

ssh-keygen -t rsa -b 4096
ssh-copy-id elitehacker@192.168.1.10

dnsspoof -i eth0
""")
}
