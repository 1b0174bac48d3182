// Stand-in for the measurement consent code table.
package measurement;

public final class ConsentCodes {
    public static ConsentState fromCode(char code) {
        for (ConsentState state : ConsentState.values()) if (state.code == code) return state;
        return ConsentState.UNINITIALIZED;
    }
}
