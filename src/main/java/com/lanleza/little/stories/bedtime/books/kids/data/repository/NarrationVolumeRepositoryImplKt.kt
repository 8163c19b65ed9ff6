package com.lanleza.little.stories.bedtime.books.kids.data.repository
