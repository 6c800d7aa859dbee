package unnamed;

/**
 * The constructor argument of StateCipher and BitslicedCipher, which neither reads.
 */
public class CipherConfig {
}
