/*
 * Contract for objects that expose a setup step through a single no-argument initialize method.
 */
package app.cache;

public interface Initializable {

    void initialize();

}
