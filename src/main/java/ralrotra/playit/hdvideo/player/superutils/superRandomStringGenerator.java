package ralrotra.playit.hdvideo.player.superutils;

import java.security.SecureRandom;

/**
 * Random letters and digits of a fixed length, used as names for hidden copies.
 */
public class superRandomStringGenerator {
    private static final String SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private final SecureRandom random = new SecureRandom();
    private final char[] buf;

    public superRandomStringGenerator(int length) {
        this.buf = new char[length];
    }

    public String nextString() {
        for (int i = 0; i < this.buf.length; i++) {
            this.buf[i] = SYMBOLS.charAt(this.random.nextInt(SYMBOLS.length()));
        }
        return new String(this.buf);
    }
}
