package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for Firebase Storage, which no registry serves: a folder on this machine plays the
 * bucket. The system property firebase.storage.folder names it (default stubs/storage).
 */
public class FirebaseStorage {

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("firebase.storage.folder", "stubs/storage")));
    }
}
