/*
 * Data holder that Firebase fills from a user's record under CoinbaseUsers; getCoinbaseValues
 * reads only its photon_accu.
 */
package org.cocos2dx.cpp;

public class CoinbaseUser {

    public String email;
    public String objectId;
    /**
     * Kept as text, unlike the Long score values stored in preferences.
     */
    public String score;
    public Long photon_total_claimed;
    /**
     * Long wrappers stay null when the record lacks that child, which lets readers tell an absent
     * value from zero.
     */
    public Long photon_accu;
    public String last_claimed;
    public Long referral_accu;

    /**
     * Firebase's getValue(Class) mapping needs this public no-argument constructor.
     */
    public CoinbaseUser() {

    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }


    public void setPhoton_total_claimed(Long photon_total_claimed) {
        this.photon_total_claimed = photon_total_claimed;
    }

    public void setPhoton_accu(Long photon_accu) {
        this.photon_accu = photon_accu;
    }

    public void setLast_claimed(String last_claimed) {
        this.last_claimed = last_claimed;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public Long getPhoton_accu() {
        return photon_accu;
    }

    public Long getPhoton_total_claimed() {
        return photon_total_claimed;
    }

    public String getEmail() {
        return email;
    }

    public String getLast_claimed() {
        return last_claimed;
    }

    public String getScore() {
        return score;
    }

    public void setReferral_accu(Long referral_accu) {
        this.referral_accu = referral_accu;
    }

    public Long getReferral_accu() {
        return referral_accu;
    }
}
