/*
 * Takes a snapshot of the machine's network interfaces as plain strings. getSystemInterfaces walks
 * every interface the platform reports, whether up or down, and records its name and the textual
 * form of each of its addresses.
 */
package com.elrorio.util.net;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetworkInterfaceInfo {

    private final String name;
    private final String[] addresses;

    public NetworkInterfaceInfo(String name, String[] addresses) {
        this.name = name;
        this.addresses = addresses;
    }

    public String getName() {
        return name;
    }

    public String[] getAddresses() {
        // Returns the stored array itself, the same one the constructor received, so changes by a
        // caller show through.
        return addresses;
    }

    public static NetworkInterfaceInfo[] getSystemInterfaces() throws SocketException {
        List<NetworkInterfaceInfo> infos = new ArrayList<>();
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            List<String> addresses = new ArrayList<>();
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                addresses.add(address.getHostAddress());
            }
            // toArray(new String[0]) sizes the result to the list, so an interface with no
            // addresses gets an empty array rather than null.
            infos.add(new NetworkInterfaceInfo(networkInterface.getName(), addresses.toArray(new String[0])));
        }
        return infos.toArray(new NetworkInterfaceInfo[0]);
    }
}
