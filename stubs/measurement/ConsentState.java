// Stand-in for the measurement consent state, one entry per code character.
package measurement;

public enum ConsentState {
    UNINITIALIZED('-'), DENIED('0'), GRANTED('1');

    public final char code;

    ConsentState(char code) {
        this.code = code;
    }
}
