package network

/**
 * The router's addresses as last found on the network (its MAC address and the gateway address);
 * instance stays null until a scan has stored one.
 */
class DeviceInfo(var routerMac: String? = null, var gatewayAddress: String? = null) {
    companion object {
        var instance: DeviceInfo? = null
    }
}
