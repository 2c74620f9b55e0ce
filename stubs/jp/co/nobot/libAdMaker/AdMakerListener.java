// Stand-in for the AdMaker ad network's SDK, a service: a view that shows which network and ids
// it was given and fetches nothing.
package jp.co.nobot.libAdMaker;

public interface AdMakerListener {
	void onReceiveAdMaker();

	void onFailedToReceiveAdMaker(String error);
}
