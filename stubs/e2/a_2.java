// Stand-in for the continuation that OneSignal's requestPermission takes (the push SDK is not rebuilt).
package e2;

public final class a_2 {
    public static a_2 a() {
        return new a_2();
    }
}
