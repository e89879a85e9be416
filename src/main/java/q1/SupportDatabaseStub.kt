package q1

import u1.SupportSQLiteDatabase

class SupportDatabaseStub : SupportSQLiteDatabase
