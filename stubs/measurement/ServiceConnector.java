// Stand-in for the measurement service connection callbacks of a ServiceClient.
package measurement;

public final class ServiceConnector {
    public boolean connecting;
    public final ServiceClient client;

    public ServiceConnector(ServiceClient client) {
        this.client = client;
    }
}
