// Stand-in for the ad SDK's load request (the ads SDK is not served here): it carries nothing,
// since the stand-in's loads ask no ad server.
package unnamed;

public class AdLoadRequest {

    /** What the holder's ad loads. */
    public final AdLoadRequest request = this;

    public static class Builder {

        public AdLoadRequest build() {
            return new AdLoadRequest();
        }
    }
}
