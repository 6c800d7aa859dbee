package unnamed;

/**
 * One block step, implemented by StateCipher and BitslicedCipher.
 */
public interface BlockTransform {
	/**
	 * Fills out from in; the block length is left to each implementation.
	 */
	void processBlock(byte[] in, byte[] out);
}
