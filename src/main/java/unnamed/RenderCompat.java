/*
 * Holds one process-wide flag that prepare sets; calling prepare again has no further effect.
 */
package unnamed;

/**
 * Called before a BlendMode colour filter is made (ContextExtensions.setColorFilter). The
 * framework's BlendModeColorFilter needs nothing set up first, so preparing only records that the
 * BlendMode path is in use, once.
 */
public final class RenderCompat {
    /**
     * Marked volatile so that a write made on one thread is visible to reads on other threads.
     */
    private static volatile boolean prepared = false;

    private RenderCompat() {
    }

    public static void prepare() {
        prepared = true;
    }
}
