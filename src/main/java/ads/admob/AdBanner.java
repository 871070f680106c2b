/*
 * Abstraction over a shown ad banner that its owner tears down through destroy.
 */
package ads.admob;

public interface AdBanner {
    void destroy();
}
