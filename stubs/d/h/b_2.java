// Stand-in for an obfuscated page state helper of a library that is not available; only its constructor is called.
package d.h;

/** Page state helper placeholder. */
public class b_2 {
}
