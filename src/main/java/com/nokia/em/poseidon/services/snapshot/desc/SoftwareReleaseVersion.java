package com.nokia.em.poseidon.services.snapshot.desc;

public class SoftwareReleaseVersion {

    private String softwareReleaseVersion;
    
    private static final String versionSeparator = parseString("\u0003t");

    public SoftwareReleaseVersion(){ }
    
    public SoftwareReleaseVersion(String softwareReleaseVersion) {
        this.softwareReleaseVersion = softwareReleaseVersion;
    }

    public String getSoftwareReleaseVersion() {
        return softwareReleaseVersion;
    }

    public void setSoftwareReleaseVersion(String softwareReleaseVersion) {
        this.softwareReleaseVersion = softwareReleaseVersion;
    }

    public int getFeatureBuild(){
        return parseVersionPart(1);
    }
    
    public int getPatch(){
        return parseVersionPart(3);
    }
    
    private int parseVersionPart(int idx){
        String[] splittedVersion = softwareReleaseVersion.split(versionSeparator);
        if(splittedVersion.length < 4){
            return 0;
        }
        return Integer.parseInt(splittedVersion[idx]);
    }

    // restores a string stored XOR-masked in the class file
    private static String parseString(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 95;
                    break;
                case 1:
                    mask = 90;
                    break;
                case 2:
                    mask = 108;
                    break;
                case 3:
                    mask = 23;
                    break;
                default:
                    mask = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
