// Stand-in for the Facebook SDK's callback manager type (the SDK is not rebuilt).
package a0;

/**
 * Declares nothing, while the Facebook SDK's CallbackManager has onActivityResult.
 */
public interface l_2 {
}
