// Stand-in for the measurement event interceptor interface.
package measurement;

public interface EventInterceptor {
}
