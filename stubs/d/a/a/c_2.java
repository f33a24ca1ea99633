package d.a.a;

/**
 * Stand-in for the recognition SDK's result: a holds the answer's JSON.
 */
public class c_2 {

    public String a;

    public c_2(String a) {
        this.a = a;
    }
}
